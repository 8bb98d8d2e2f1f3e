/*
 * Writes raw bytes and 16- and 32-bit integers to a wrapped stream, laying the integers out in the
 * order held in byteOrder. That field is public and not final, so the order can be switched
 * between writes.
 */
package camera;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;

public final class ExifOutputStream extends FilterOutputStream {
    public ByteOrder byteOrder;
    public final OutputStream out;

    public ExifOutputStream(OutputStream outputStream, ByteOrder byteOrder) {
        super(outputStream);
        this.out = outputStream;
        this.byteOrder = byteOrder;
    }

    /**
     * Little-endian emits the lowest byte first, big-endian the highest: 0x12345678 becomes 78 56
     * 34 12 or 12 34 56 78. When byteOrder is null neither branch runs and nothing is written.
     */
    public final void writeInt(int i) throws IOException {
        if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
            this.out.write((i >>> 0) & 255);
            this.out.write((i >>> 8) & 255);
            this.out.write((i >>> 16) & 255);
            this.out.write((i >>> 24) & 255);
        } else if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            this.out.write((i >>> 24) & 255);
            this.out.write((i >>> 16) & 255);
            this.out.write((i >>> 8) & 255);
            this.out.write((i >>> 0) & 255);
        }
    }

    /**
     * Masking with 255 keeps only the low eight bits after each shift, so a negative short such as
     * -2 (0xFFFE) still writes FE FF in little-endian.
     */
    public final void writeShort(short s) throws IOException {
        if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
            this.out.write((s >>> 0) & 255);
            this.out.write((s >>> 8) & 255);
        } else if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            this.out.write((s >>> 8) & 255);
            this.out.write((s >>> 0) & 255);
        }
    }

    /**
     * Array writes go straight to the wrapped stream in one call instead of FilterOutputStream's
     * default byte-by-byte loop.
     */
    @Override
    public final void write(byte[] bArr) throws IOException {
        this.out.write(bArr);
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        this.out.write(bArr, i, i2);
    }
}
