package v5;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import u5.g_2;

import w5.c_2;

import x5.b_2;

/**
 * This object renders an Aztec code as a {@link b_2}.
 */
public final class a_2 implements g_2 {

  private static b_2 encodeToMatrix(String contents,
                                    u5.a_2 format,
                                    int simplePxWidth, int simplePxHeight,
                                    Charset charset,
                                    int errorCorrection, int layers) {
    if (format != u5.a_2.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }
    w5.a_2 aztec = c_2.d(contents.getBytes(charset), errorCorrection, layers);
    return renderMatrix(aztec, simplePxWidth, simplePxHeight);
  }

  private static b_2 renderMatrix(w5.a_2 aztec, int simplePxWidth, int simplePxHeight) {
    b_2 matrix = aztec.a();
    if (matrix == null) {
      throw new IllegalStateException();
    }

    int matrixWidthPx = matrix.g();
    int matrixHeightPx = matrix.f();
    int outputWidthPx = Math.max(simplePxWidth, matrixWidthPx);
    int outputHeightPx = Math.max(simplePxHeight, matrixHeightPx);

    int multiple = Math.min(outputWidthPx / matrixWidthPx, outputHeightPx / matrixHeightPx);
    int leftPadding = (outputWidthPx - (matrixWidthPx * multiple)) / 2;
    int topPadding = (outputHeightPx - (matrixHeightPx * multiple)) / 2;

    b_2 output = new b_2(outputWidthPx, outputHeightPx);
    int outputX = leftPadding, outputY = topPadding;
    for (int matrixY = 0; matrixY < matrixHeightPx; matrixY++, outputX = leftPadding, outputY += multiple) {
      for (int matrixX = 0; matrixX < matrixWidthPx; matrixX++, outputX += multiple) {
        if (matrix.e(matrixX, matrixY)) {
          output.j(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }

  @Override
  public b_2 a(String contents,
               u5.a_2 format,
               int width, int height,
               Map hints) {
    Charset charset = StandardCharsets.ISO_8859_1;
    int errorCorrection = 33;
    int layers = 0;
    if (hints != null) {
      if (hints.containsKey(u5.c_2.CHARACTER_SET)) {
        charset = Charset.forName(hints.get(u5.c_2.CHARACTER_SET).toString());
      }
      if (hints.containsKey(u5.c_2.ERROR_CORRECTION)) {
        errorCorrection = Integer.parseInt(hints.get(u5.c_2.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(u5.c_2.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(u5.c_2.AZTEC_LAYERS).toString());
      }
    }
    return encodeToMatrix(contents, format, width, height, charset, errorCorrection, layers);
  }
}
