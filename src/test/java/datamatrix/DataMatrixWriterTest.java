/*
 * Checks DataMatrixWriter by reading its output back with zxing's Data Matrix detector and
 * decoder. The output must be scaled to the requested size. Shape and minimum-size hints must
 * change the symbol. A wrong format, empty text or a negative size must throw
 * IllegalArgumentException.
 */
package datamatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.decoder.Decoder;
import com.google.zxing.datamatrix.detector.Detector;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import java.util.Map;
import org.junit.Test;

public class DataMatrixWriterTest {
  private final DataMatrixWriter writer = new DataMatrixWriter();

  @Test
  public void encodesTextIntoAScaledCentredSymbolThatReadsBack() throws Exception {
    BitMatrix matrix = writer.encode("Yatzy 12345", BarcodeFormat.DATA_MATRIX, 100, 80);

    assertEquals(100, matrix.getWidth());
    assertEquals(80, matrix.getHeight());
    // The 100 by 80 matrix holds the scaled symbol plus extra space, so the detector must find and
    // sample the symbol before it is decoded.
    BitMatrix symbol = new Detector(matrix).detect().getBits();
    assertEquals("Yatzy 12345", new Decoder().decode(symbol).getText());
  }

  @Test
  public void honoursShapeAndSizeHints() throws Exception {
    // With sizes of 0 no scaling is asked for, so the matrix size shows the chosen shape directly
    // and large can go straight to the decoder without a detector.
    BitMatrix rectangle = writer.encode("ABC", BarcodeFormat.DATA_MATRIX, 0, 0,
        Map.of(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_RECTANGLE));
    assertTrue(rectangle.getWidth() > rectangle.getHeight());

    BitMatrix large = writer.encode("ABC", BarcodeFormat.DATA_MATRIX, 0, 0,
        Map.of(EncodeHintType.MIN_SIZE, new Dimension(20, 20)));
    assertTrue(large.getWidth() >= 20 && large.getHeight() >= 20);
    assertEquals("ABC", new Decoder().decode(large).getText());
  }

  @Test
  public void refusesOtherFormatsEmptyTextAndNegativeSizes() {
    assertThrows(IllegalArgumentException.class, () -> writer.encode("ABC", BarcodeFormat.QR_CODE, 10, 10));
    assertThrows(IllegalArgumentException.class, () -> writer.encode("", BarcodeFormat.DATA_MATRIX, 10, 10));
    assertThrows(IllegalArgumentException.class, () -> writer.encode("ABC", BarcodeFormat.DATA_MATRIX, -1, 10));
  }
}
