/*
 * Static helpers shared by contract code. Parsers fall back to a default instead of throwing, and
 * lookups answer a miss with null, -1 or the unchanged input. decryptField links
 * ContractConstants.KEY_CONSTANT with CryptorUtils.verify through Base64 text. The only shared
 * state is the numeral table filled once in the static block.
 */
package com.lorvatix.mobile.anxinsign.util;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;
import android.util.SparseArray;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ContractUtils {
    /**
     * Covers 0 to 10 only; numeralAt returns "" for any other key.
     */
    private static final SparseArray<String> numerals = new SparseArray<>();

    static {
        numerals.put(0, "零");
        numerals.put(1, "一");
        numerals.put(2, "二");
        numerals.put(3, "三");
        numerals.put(4, "四");
        numerals.put(5, "五");
        numerals.put(6, "六");
        numerals.put(7, "七");
        numerals.put(8, "八");
        numerals.put(9, "九");
        numerals.put(10, "十");
    }

    public static int parseIntOrZero(String param) {
        return parseIntOrDefault(param, 0);
    }

    public static int parseIntOrDefault(String param, int defaults) {
        try {
            return Integer.parseInt(param);
        } catch (Exception e) {
            return defaults;
        }
    }

    public static long parseLongOrZero(String param) {
        return parseLongOrDefault(param, 0L);
    }

    public static long parseLongOrDefault(String param, long defaults) {
        try {
            return Long.parseLong(param);
        } catch (Exception e) {
            return defaults;
        }
    }

    public static ContractInfo createExperienceContract(Context context, File f) {
        // Returns null when the file is absent, so callers must check before use.
        if (!f.exists()) {
            return null;
        }
        ContractInfo info = new ContractInfo();
        // contractId and contractNo come from the same string resource.
        info.contractId = context.getString(R.string.experience_contract_no);
        info.contractState = Integer.toString(0);
        info.contractName = context.getString(R.string.experience_signature);
        info.contractNo = context.getString(R.string.experience_contract_no);
        info.fileId = "-1";
        info.fileSize = Long.toString(f.length());
        info.willingExpired = "0";
        info.createTime = DateUtils.formatDate("yyyyMMddHHmmss",
                DateUtils.getInstallDate(context));
        info.downloaded = false;
        return info;
    }

    public static long parseCountFromFraction(String s) {
        if (s == null) {
            return -1;
        }
        // "3/10" gives 10; "10", "1/2/3" and "3/" (split drops the trailing empty part) give -1,
        // as does an unparsable second part.
        String[] parts = s.split("/");
        if (parts.length != 2) {
            return -1;
        }
        return parseLongOrDefault(parts[1], -1);
    }

    public static String lookupCertType(String contractCertType) {
        // Each position in the code string maps to the same index in CERTIFICATE_TYPES, e.g. "A"
        // gives index 10; a code not found is returned unchanged.
        int index = "0123456789ABCEFGHJKLMPNZ".indexOf(contractCertType);
        return index == -1 ? contractCertType : ContractConstants.CERTIFICATE_TYPES[index];
    }

    public static String decryptField(String field) {
        // The key constant and the field are both Base64-decoded without line wrapping and passed
        // to CryptorUtils.verify, and its byte result is re-encoded the same way.
        byte[] input = Base64Utils.decode(ContractConstants.KEY_CONSTANT, Base64.NO_WRAP);
        return Base64Utils.encode(CryptorUtils.verify(input,
                Base64Utils.decode(field, Base64.NO_WRAP)), Base64.NO_WRAP);
    }

    public static Map<String, String> splitToMap(String composite, String itemSeparator, String kvSeparator) {
        HashMap<String, String> result = new HashMap<>();
        // Both separators are regular expressions, so characters like "|" or "." must be escaped.
        // Only entries that split into exactly two parts are kept, e.g. "a=1&b&c=2=3" with "&" and
        // "=" yields only a=1. A later duplicate key overwrites an earlier one.
        String[] entries = composite.split(itemSeparator);
        for (String entry : entries) {
            String[] parts = entry.split(kvSeparator);
            if (parts.length == 2) {
                result.put(parts[0], parts[1]);
            }
        }
        return result;
    }

    public static String joinMapEntries(Map<String, String> item, String entrySeparator, String kvSeparator) {
        StringBuilder result = new StringBuilder();
        Iterator<Map.Entry<String, String>> iter = item.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            result.append(entry.getKey()).append(kvSeparator).append(entry.getValue());
            // The hasNext check avoids a trailing separator; {a=1, b=2} in that iteration order
            // becomes "a=1&b=2", and an empty map becomes "".
            if (iter.hasNext()) {
                result.append(entrySeparator);
            }
        }
        return result.toString();
    }

    public static <K, V> Map.Entry<K, List<V>> getEntryAt(TreeMap<K, List<V>> tree, int index) {
        // Out-of-range indexes give null; otherwise entries are walked in ascending key order,
        // taking time proportional to the index.
        if (index >= tree.entrySet().size() || index < 0) {
            return null;
        }

        int counter = 0;
        Map.Entry<K, List<V>> bucket = null;
        for (Map.Entry<K, List<V>> entry : tree.entrySet()) {
            if (counter == index) {
                bucket = entry;
                break;
            }
            counter++;
        }

        return bucket;
    }

    public static <K, V> V getItemAt(TreeMap<K, List<V>> tree, int bucketIndex, int innerIndex) {
        Map.Entry<K, List<V>> bucket = getEntryAt(tree, bucketIndex);
        if (bucket == null) {
            return null;
        }

        // A null result can also come from a null element stored in the list.
        if (innerIndex >= bucket.getValue().size() || innerIndex < 0) {
            return null;
        }
        return bucket.getValue().get(innerIndex);
    }

    public static boolean isMainThread() {
        // Threads without a Looper have a null myLooper(), so they report false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static String numeralAt(int i) {
        return numerals.get(i, "");
    }

    public static float percentOf(long f, long t) {
        // A non-positive total returns 0 instead of dividing. Results are not clamped, e.g. 25 of
        // 200 gives 12.5 and 300 of 200 gives 150.
        if (t <= 0) {
            return 0.0f;
        }
        return f * 100.0f / t;
    }

    public static void warmUp(Context context) {
    }

}
