/*
 * Decodes a little-endian seal image record into a SealImage, reading its fields in a fixed order.
 * The record holds a length-prefixed image block, four length-prefixed text blocks, then two
 * 8-byte longs used as start and end dates. parse wraps the input in a static buffer that
 * readField and readBytes both read from, so each call continues where the last one stopped. The
 * running index tells readField which field comes next. A short or malformed field makes parse
 * return null.
 */
package com.lorvatix.mobile.ulantoolkit.seal;

import com.lorvatix.mobile.ulantoolkit.util.ToolkitLogger;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

public final class SealImageParser {
    private static final String tag = SealDataResolver.class.getSimpleName();
    private static ByteBuffer buffer;

    /**
     * @param data 图片数据
     * @return 无有效数据返回null
     */
    public static SealImage parse(byte[] data) {
        if (data == null)
            return null;
        // Fields are set only as far as the data reaches. An empty array returns a SealImage with
        // no setter called, and data that ends after the text blocks leaves both dates unset.
        SealImage image = new SealImage();
        buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        int index = 0;
        while (!(buffer.remaining() == 0)) {
            if (!readField(index++, image))
                return null;
        }
        return image;
    }

    // 字段按固定顺序排列，index决定当前读取的字段
    private static boolean readField(int index, SealImage image) {
        switch (index) {
            case 0:
                try {
                    image.setImageData(readBytes());
                } catch (BufferUnderflowException e) {
                    ToolkitLogger.logThrowable(tag, "BufferUnderflowException remaining: " + buffer.remaining(), e);
                    return false;
                }
                break;
            case 1:
                try {
                    // The text bytes are decoded with the platform default charset.
                    image.setFirstText(new String(readBytes()));
                } catch (BufferUnderflowException e) {
                    ToolkitLogger.logThrowable(tag, "BufferUnderflowException remaining: " + buffer.remaining(), e);
                    return false;
                }
                break;
            case 2:
                try {
                    image.setSecondText(new String(readBytes()));
                } catch (BufferUnderflowException e) {
                    ToolkitLogger.logThrowable(tag, "BufferUnderflowException remaining: " + buffer.remaining(), e);
                    return false;
                }
                break;
            case 3:
                try {
                    image.setThirdText(new String(readBytes()));
                } catch (BufferUnderflowException e) {
                    ToolkitLogger.logThrowable(tag, "BufferUnderflowException remaining: " + buffer.remaining(), e);
                    return false;
                }
                break;
            case 4:
                try {
                    image.setFourthText(new String(readBytes()));
                } catch (BufferUnderflowException e) {
                    ToolkitLogger.logThrowable(tag, "BufferUnderflowException remaining: " + buffer.remaining(), e);
                    return false;
                }
                break;
            case 5:
                try {
                    // The long is used directly as milliseconds, with no scaling. Fewer than 8
                    // remaining bytes throw and end parsing with null.
                    image.setStartDate(new Date(buffer.getLong()));
                } catch (BufferUnderflowException e) {
                    ToolkitLogger.logThrowable(tag, "BufferUnderflowException remaining: " + buffer.remaining(), e);
                    return false;
                }
                break;
            case 6:
                try {
                    image.setEndDate(new Date(buffer.getLong()));
                } catch (BufferUnderflowException e) {
                    ToolkitLogger.logThrowable(tag, "BufferUnderflowException remaining: " + buffer.remaining(), e);
                    return false;
                }
                break;
            default:
                // After all seven fields are read, any trailing bytes are skipped by jumping to
                // the limit. This ends parse's loop and returns the image intact.
                buffer.position(buffer.limit());
                break;
        }
        return true;
    }

    // 读取一个以int长度为前缀的字节块
    private static byte[] readBytes() {
        int len = buffer.getInt();
        // For bytes 02 00 00 00 41 42, len is 2 and the two following bytes are returned. A
        // negative length, or one past the end, throws, and readField catches it.
        if (len < 0 || len > buffer.remaining())
            throw new BufferUnderflowException();
        byte[] bytes = new byte[len];
        buffer.get(bytes);
        return bytes;
    }
}
