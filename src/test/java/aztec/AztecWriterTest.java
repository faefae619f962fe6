/*
 * Checks AztecWriter against zxing's own Aztec detector and decoder. Text encoded at the requested
 * 90-pixel size with a 50 percent error-correction hint must read back unchanged. Any format other
 * than AZTEC must be rejected.
 */
package aztec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.BitMatrix;
import java.util.Map;
import org.junit.Test;

public class AztecWriterTest {
  private final AztecWriter writer = new AztecWriter();

  @Test
  public void encodesTextIntoAnAztecSymbolThatReadsBack() throws Exception {
    BitMatrix matrix = writer.encode("Yatzy 12345", BarcodeFormat.AZTEC, 90, 90,
        Map.of(EncodeHintType.ERROR_CORRECTION, "50"));

    assertEquals(90, matrix.getWidth());
    // detect(false) looks for a normal symbol, not a mirrored one.
    assertEquals("Yatzy 12345", new Decoder().decode(new Detector(matrix).detect(false)).getText());
  }

  @Test
  public void refusesOtherFormats() {
    assertThrows(IllegalArgumentException.class, () -> writer.encode("ABC", BarcodeFormat.DATA_MATRIX, 10, 10));
  }
}
