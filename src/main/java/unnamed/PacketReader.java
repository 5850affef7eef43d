package unnamed;

public final class PacketReader {
    private byte[] data;
    private int pos;

    public PacketReader(byte[] data, int pos) {
        this.data = data;
        this.pos = pos;
    }

    public final int readByte() {
        return data[pos++] & 0xFF;
    }

    public final byte[] readBytes(int n) {
        byte[] b = new byte[n];
        System.arraycopy(data, pos, b, 0, n);
        pos += n;
        return b;
    }

    public final void skip(int n) {
        pos += n;
    }

    public final boolean hasMore() {
        return pos < data.length;
    }

    public final int readWord() {
        pos += 2;
        return CodecUtil.getShort(data, pos - 2);
    }

    public final long readDword() {
        pos += 4;
        return CodecUtil.getInt(data, pos - 4);
    }

    public final int readWordLE() {
        return readByte() | (readByte() << 8);
    }

    public final long readDwordLE() {
        return readWordLE() | ((long) readWordLE() << 16);
    }
}
