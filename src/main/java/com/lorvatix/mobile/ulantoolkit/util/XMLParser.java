/*
 * Decides whether signing data is a whole, well-formed XML document by running it through the
 * platform's pull parser to the end.
 */
package com.lorvatix.mobile.ulantoolkit.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * 解析签名数据：判断待签数据是否为交易报文（XML文档）
 */
public class XMLParser {

    /**
     * @return data 是完整的XML文档时为 true，其它字节（如哈希值）为 false
     */
    public boolean isTransaction(byte[] data) {
        // Quick check first: data that does not begin with '<', such as a binary hash, is rejected
        // without parsing, and so is data with a leading byte-order mark or space.
        if (data == null || data.length == 0 || data[0] != '<') {
            return false;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser work it out from the XML declaration or use its
            // default.
            parser.setInput(new ByteArrayInputStream(data), null);
            int event = parser.getEventType();
            // Every event is read, so an error anywhere in the document throws and gives false,
            // not only one near the start.
            while (event != XmlPullParser.END_DOCUMENT) {
                event = parser.next();
            }
            return true;
        } catch (XmlPullParserException | IOException e) {
            return false;
        }
    }
}
