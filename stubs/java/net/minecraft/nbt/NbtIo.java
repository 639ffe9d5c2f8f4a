// Stand-in for Minecraft's NbtIo: reads gzipped NBT, as structure files are stored.
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public final class NbtIo {
    private NbtIo() {
    }

    public static CompoundTag readCompressed(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(new GZIPInputStream(in));
        if (data.readByte() != 10) {
            throw new IOException("Root tag must be a compound");
        }
        data.readUTF();
        return (CompoundTag) read(data, 10);
    }

    private static Tag read(DataInputStream in, int type) throws IOException {
        switch (type) {
            case 3: return new NumericTag(in.readInt());
            case 8: return new StringTag(in.readUTF());
            case 9: {
                int elementType = in.readByte();
                ListTag list = new ListTag();
                for (int i = in.readInt(); i > 0; i--) {
                    list.add(read(in, elementType));
                }
                return list;
            }
            case 10: {
                CompoundTag compound = new CompoundTag();
                for (int entryType = in.readByte(); entryType != 0; entryType = in.readByte()) {
                    compound.put(in.readUTF(), read(in, entryType));
                }
                return compound;
            }
            // Byte, short, long, float, double and array tags all throw here, though Minecraft's
            // reader handles each of them.
            default: throw new IOException("Unsupported NBT tag type " + type);
        }
    }
}
