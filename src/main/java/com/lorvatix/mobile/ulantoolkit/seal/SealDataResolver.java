/*
 * Walks a little-endian array of type-length-value blocks and keeps the value of the last block
 * typed 0x0011. resolve puts the input in a buffer on the shared singleton, then calls readBlock
 * until no bytes remain. getSealData returns whatever was kept.
 */
package com.lorvatix.mobile.ulantoolkit.seal;

import com.lorvatix.mobile.ulantoolkit.util.ToolkitLogger;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SealDataResolver {
    private static final String tag = "b";
    private static SealDataResolver instance;
    private ByteBuffer buffer;
    private byte[] sealData;

    private SealDataResolver() {

    }

    public static SealDataResolver getInstance() {
        if (instance == null)
            instance = new SealDataResolver();
        return instance;
    }

    // 读取一个 类型-长度-值 数据块
    private boolean readBlock() {
        if (buffer == null)
            return false;
        try {
            int type = buffer.getInt();
            int len = buffer.getInt();
            // A block is a 4-byte type, a 4-byte length and then that many bytes. A negative
            // length, or one beyond the end, counts as a short read, e.g. length 10 with only 6
            // bytes left.
            if (len < 0 || len > buffer.remaining())
                throw new BufferUnderflowException();
            byte[] value = new byte[len];
            buffer.get(value);
            // Other types are consumed and dropped so the walk can continue past them.
            switch (type) {
                case 0x0000:
                    break;
                case 0x0001:
                    break;
                case 0x0002:
                    break;
                case 0x0003:
                    break;
                case 0x0011:
                    sealData = value;
                    break;
                default:
                    break;
            }
        } catch (BufferUnderflowException e) {
            ToolkitLogger.logThrowable(tag, "BufferUnderflowException remaining: " + buffer.remaining(), e);
            return false;
        }
        return true;
    }

    public final boolean resolve(byte[] bytes) {
        if (bytes == null) {
            ToolkitLogger.logMessage(tag, "Resolve data is null");
            return false;
        }
        buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // An empty array returns true at once; any failed block ends the walk with false.
        while (!(buffer.remaining() == 0)) {
            if (!readBlock())
                return false;
        }
        return true;
    }

    public final byte[] getSealData() {
        return this.sealData;
    }
}
