/*
 * Encodes a string as an Aztec code and scales it into a BitMatrix of at least the requested size.
 * Both public encode methods end in encodeToMatrix, which runs only when the format is AZTEC. It
 * turns the text into bytes, has the ZXing Encoder build the code, and passes the result to
 * renderMatrix. renderMatrix enlarges each module by one whole-number factor and centres the
 * result. Character set, error-correction percentage and layer count come from the hints, or
 * otherwise from ISO-8859-1 and the Encoder's defaults.
 */
package aztec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

/**
 * This object renders an Aztec code as a {@link BitMatrix}.
 */
public final class AztecWriter implements Writer {

  private static BitMatrix encodeToMatrix(String contents,
                                    BarcodeFormat format,
                                    int simplePxWidth, int simplePxHeight,
                                    Charset charset,
                                    int errorCorrection, int layers) {
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }
    // The Encoder receives bytes, not characters, so the chosen charset decides what the code
    // holds.
    AztecCode aztec = Encoder.encode(contents.getBytes(charset), errorCorrection, layers);
    return renderMatrix(aztec, simplePxWidth, simplePxHeight);
  }

  private static BitMatrix renderMatrix(AztecCode aztec, int simplePxWidth, int simplePxHeight) {
    BitMatrix matrix = aztec.getMatrix();
    // A code without a matrix cannot be drawn, so the writer fails instead of returning an empty
    // image.
    if (matrix == null) {
      throw new IllegalStateException();
    }

    int matrixWidthPx = matrix.getWidth();
    int matrixHeightPx = matrix.getHeight();
    // Asking for a size smaller than the code, or for zero, still yields the code at its own size
    // with a factor of 1 and no padding.
    int outputWidthPx = Math.max(simplePxWidth, matrixWidthPx);
    int outputHeightPx = Math.max(simplePxHeight, matrixHeightPx);

    // A single factor for both axes keeps the modules square. For a 15x15 code asked into 100x80,
    // the factor is min(100/15, 80/15) = min(6, 5) = 5, so the 75x75 drawing gets left padding 12
    // and top padding 2.
    int multiple = Math.min(outputWidthPx / matrixWidthPx, outputHeightPx / matrixHeightPx);
    int leftPadding = (outputWidthPx - (matrixWidthPx * multiple)) / 2;
    int topPadding = (outputHeightPx - (matrixHeightPx * multiple)) / 2;

    BitMatrix output = new BitMatrix(outputWidthPx, outputHeightPx);
    int outputX = leftPadding, outputY = topPadding;
    // After each row, outputX goes back to the left padding and outputY moves down one scaled
    // module.
    for (int matrixY = 0; matrixY < matrixHeightPx; matrixY++, outputX = leftPadding, outputY += multiple) {
      for (int matrixX = 0; matrixX < matrixWidthPx; matrixX++, outputX += multiple) {
        if (matrix.get(matrixX, matrixY)) {
          // Each dark module fills a multiple-by-multiple square; light modules and the padding
          // stay unset.
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    // Null hints take every default in the overload below.
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents,
               BarcodeFormat format,
               int width, int height,
               Map hints) {
    Charset charset = StandardCharsets.ISO_8859_1;
    int errorCorrection = Encoder.DEFAULT_EC_PERCENT;
    int layers = Encoder.DEFAULT_AZTEC_LAYERS;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        // The hint is read through toString, so a Charset or its name both work; an unknown name
        // makes Charset.forName throw.
        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        // An Integer hint and a numeric String hint are treated the same; any other text makes
        // parseInt throw NumberFormatException.
        errorCorrection = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
      }
    }
    return encodeToMatrix(contents, format, width, height, charset, errorCorrection, layers);
  }
}
