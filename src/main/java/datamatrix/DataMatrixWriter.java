package datamatrix;

import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.qrcode.encoder.ByteMatrix;

/**
 * Writes Data Matrix ECC 200 symbols as a BitMatrix, scaled by a whole-number factor to fit the
 * requested size.
 */
public final class DataMatrixWriter implements Writer {

  /**
   * Encode the given {@link String} content as a barcode compliant with the ECC 200 standard using
   * the given {@link BarcodeFormat}.
   *
   * @param contents            The contents to encode in the barcode. Cannot be null or empty.
   * @param format              The barcode format to generate. Must be {@link BarcodeFormat#DATA_MATRIX}.
   * @param width               The preferred width in pixels.
   * @param height              The preferred height in pixels.
   * @param hints               Additional parameters to supply to the encoder.
   * @return                    {@link BitMatrix} representing encoded barcode image.
   */
  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {

    // A null contents fails here with a NullPointerException, before the format check.
    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != BarcodeFormat.DATA_MATRIX) {
      throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
    }

    // Zero is accepted; scaleMatrix then returns the symbol at one pixel per module.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x' + height);
    }

    // Try to get force shape & min / max size
    SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
    Dimension minSize = null;
    Dimension maxSize = null;
    // Without hints, or without a shape hint, the shape stays FORCE_NONE. A shape hint of any
    // other type fails the cast.
    if (hints != null) {
      SymbolShapeHint requestedShape = (SymbolShapeHint) (hints.get(EncodeHintType.DATA_MATRIX_SHAPE));
      if (requestedShape != null) {
        shape = requestedShape;
      }
      minSize = (Dimension) hints.get(EncodeHintType.MIN_SIZE);
      maxSize = (Dimension) hints.get(EncodeHintType.MAX_SIZE);
    }

    //1. step: Data encodation
    String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);

    // The symbol size is picked from the number of encoded codewords, the shape and the size hints.
    SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, minSize, maxSize, true);

    //2. step: ECC generation
    String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);

    //3. step: Module placement in Matrix
    DefaultPlacement placer = new DefaultPlacement(codewords, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
    // place() must run before encodeLowLevel reads getBit.
    placer.place();

    //4. step: low-level encoding
    return encodeLowLevel(placer, symbolInfo, width, height);
  }

  /**
   * Centres the symbol in a width x height matrix at the largest whole scale that fits. Example: a
   * 10x10 symbol asked at 64x48 gives scale min(6,4)=4, padX 12, padY 4. If either requested side
   * is smaller than the symbol, the result is the symbol at scale 1 with no padding.
   */
  private static BitMatrix scaleMatrix(ByteMatrix symbol, int width, int height) {
	    // Just output resized image
	    int wW = symbol.getWidth(), wH = symbol.getHeight();
	    int aW = Math.max(width, wW), aH = Math.max(height, wH);
	    // Integer division and a single factor keep modules square. When aW or aH equals the
	    // symbol size, this factor is 1.
	    int scaleXY = Math.min(aW / wW, aH / wH);
	    int padX = (aW - (wW * scaleXY)) / 2;
	    int padY = (aH - (wH * scaleXY)) / 2;
	    
	    BitMatrix output = (height >= wH && width >= wW) ? new BitMatrix(width, height) : new BitMatrix(wW, wH);
	    if (!(height >= wH && width >= wW)) {
	    	padX = 0;
	    	padY = 0;
	    }
	    
	    output.clear();

	    // The outer loop walks rows (y) and the inner loop walks columns (x), matching get(x, y).
	    int ix=padX, iy=padY;
	    for (int y = 0; y < wH; y++) {
	      for (int x = 0; x < wW; x++) {
	        if (symbol.get(x, y) == 1) {
	          output.setRegion(ix, iy, scaleXY,scaleXY);
	        }
	        ix += scaleXY;
	      }
	      ix=padX;
	      iy += scaleXY;
	    }
	    
	    return output;
  }

  // Add black/white squares.
  private static BitMatrix encodeLowLevel(DefaultPlacement placer, SymbolInfo symbolInfo, int width, int height) {
	    // Get W/H
	    int w = symbolInfo.getSymbolDataWidth(), h = symbolInfo.getSymbolDataHeight();
	    // Create matrix
	    ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(),symbolInfo.getSymbolHeight());
	    
	    // Grows the data-only grid into the full symbol by adding two rows and two columns around
	    // each data region. For example, one 8x8 region becomes 10x10. matrixX and matrixY run
	    // ahead of x and y by the number of pattern modules already added.
	    int matrixY = 0;

	    for (int y = 0; y < h; y++) {
	      // Alternating row above each data region.
	      if (y % symbolInfo.matrixHeight == 0) {
	        int matrixX = 0;
	        for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
	          matrix.set(matrixX, matrixY, x % 2 == 0);
	          matrixX++;
	        }
	        matrixY++;
	      }

	      int matrixX = 0;
	      for (int x = 0; x < w; x++) {
	        // Ensure vertical column is fully black.
	        if (x % symbolInfo.matrixWidth == 0) {
	          matrix.set(matrixX, matrixY, true);
	          matrixX++;
	        }
	        
	        // Populate normal data from Data Matrix class.
	        matrix.set(matrixX, matrixY, placer.getBit(x, y));
	        matrixX++;
	        
	        // Alternating column at the right of each data region.
	        if (x % symbolInfo.matrixWidth == symbolInfo.matrixWidth - 1) {
	          // The alternation follows the data row y, so the pattern continues across region
	          // boundaries.
	          matrix.set(matrixX, matrixY, y % 2 == 0);
	          matrixX++;
	        }
	      }
	      
	      matrixY++;

	      // Solid row below each data region.
	      if (y % symbolInfo.matrixHeight == symbolInfo.matrixHeight - 1) {
	        int matrixXY = 0;
	        for (int xy = 0; xy < symbolInfo.getSymbolWidth(); xy++) {
	          matrix.set(matrixXY, matrixY, true);
	          matrixXY++;
	        }
	        matrixY++;
	      }
	    }
	    
	    return scaleMatrix(matrix, width, height);
}
}
