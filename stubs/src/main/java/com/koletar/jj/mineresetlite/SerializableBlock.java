// Stand-in for MineResetLite: a block id with its data value.
package com.koletar.jj.mineresetlite;

import java.util.Objects;

public class SerializableBlock {
    private final int blockId;
    private final byte data;

    public SerializableBlock(int blockId, byte data) {
        this.blockId = blockId;
        this.data = data;
    }

    public int getBlockId() {
        return blockId;
    }

    public byte getData() {
        return data;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SerializableBlock && blockId == ((SerializableBlock) obj).blockId && data == ((SerializableBlock) obj).data;
    }

    @Override
    public int hashCode() {
        return Objects.hash(blockId, data);
    }
}
