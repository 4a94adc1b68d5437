/*
 * Replacement for the ZBar barcode reader's Java API (net.sourceforge.zbar). Its only published build carries
 * Android-only native libraries that cannot load on the JVM that runs this build's tests, so this scanner hands the
 * work to ZXing (com.google.zxing:core): scanImage decodes every barcode it finds in the greyscale plane of a Y800
 * (or NV21) frame and returns how many it found; getResults gives them. setConfig(symbol, Config.ENABLE, 0/1) limits
 * the symbologies looked for (Symbol.NONE stands for all of them); the density settings need no counterpart, as
 * ZXing always reads the whole frame.
 */
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImageScanner {

    private static final Map<Integer, BarcodeFormat> FORMATS = new LinkedHashMap<Integer, BarcodeFormat>();

    static {
        FORMATS.put(Symbol.EAN8, BarcodeFormat.EAN_8);
        FORMATS.put(Symbol.UPCE, BarcodeFormat.UPC_E);
        FORMATS.put(Symbol.ISBN10, BarcodeFormat.EAN_13);
        FORMATS.put(Symbol.UPCA, BarcodeFormat.UPC_A);
        FORMATS.put(Symbol.EAN13, BarcodeFormat.EAN_13);
        FORMATS.put(Symbol.ISBN13, BarcodeFormat.EAN_13);
        FORMATS.put(Symbol.I25, BarcodeFormat.ITF);
        FORMATS.put(Symbol.DATABAR, BarcodeFormat.RSS_14);
        FORMATS.put(Symbol.DATABAR_EXP, BarcodeFormat.RSS_EXPANDED);
        FORMATS.put(Symbol.CODABAR, BarcodeFormat.CODABAR);
        FORMATS.put(Symbol.CODE39, BarcodeFormat.CODE_39);
        FORMATS.put(Symbol.PDF417, BarcodeFormat.PDF_417);
        FORMATS.put(Symbol.QRCODE, BarcodeFormat.QR_CODE);
        FORMATS.put(Symbol.CODE93, BarcodeFormat.CODE_93);
        FORMATS.put(Symbol.CODE128, BarcodeFormat.CODE_128);
    }

    private final Set<Integer> enabled = new LinkedHashSet<Integer>(FORMATS.keySet());
    private List<Symbol> results = Collections.emptyList();

    public void setConfig(int symbol, int config, int value) {
        if (config != Config.ENABLE) {
            return;
        }
        Set<Integer> symbols = symbol == Symbol.NONE ? FORMATS.keySet() : Collections.singleton(symbol);
        for (Integer s : symbols) {
            if (value != 0) {
                enabled.add(s);
            } else {
                enabled.remove(s);
            }
        }
    }

    public int scanImage(Image image) {
        results = new ArrayList<Symbol>();
        byte[] data = image.getData();
        int width = image.getWidth();
        int height = image.getHeight();
        if (data == null || data.length < width * height || enabled.isEmpty()) {
            return 0;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        Set<BarcodeFormat> formats = new LinkedHashSet<BarcodeFormat>();
        for (Integer s : enabled) {
            formats.add(FORMATS.get(s));
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, new ArrayList<BarcodeFormat>(formats));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)));
        try {
            GenericMultipleBarcodeReader reader = new GenericMultipleBarcodeReader(new MultiFormatReader());
            for (Result result : reader.decodeMultiple(bitmap, hints)) {
                results.add(new Symbol(typeOf(result.getBarcodeFormat()), result.getText()));
            }
        } catch (NotFoundException e) {
            // no barcode in this frame
        }
        return results.size();
    }

    public SymbolSet getResults() {
        return new SymbolSet(results);
    }

    private int typeOf(BarcodeFormat format) {
        for (Map.Entry<Integer, BarcodeFormat> entry : FORMATS.entrySet()) {
            if (entry.getValue() == format && enabled.contains(entry.getKey())) {
                return entry.getKey();
            }
        }
        return Symbol.NONE;
    }
}
