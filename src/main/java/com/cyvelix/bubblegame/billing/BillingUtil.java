/*
 * Builds order identifiers of exactly 20 characters from a caller prefix, the current time to the
 * second and a random number.
 */
package com.cyvelix.bubblegame.billing;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class BillingUtil {
    private static final Random random = new Random();

    /**
     * @param pPhrase 订单号前缀
     * @return 20位订单号
     */
    public static String generateOrderId(final String pPhrase) {
        final StringBuffer s = new StringBuffer();
        s.append(pPhrase);
        final SimpleDateFormat s_pDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        s.append(s_pDateFormat.format(new Date()));
        s.append(Math.abs(random.nextInt()));

        // Example with an empty prefix: 14 timestamp digits plus 1 to 10 random digits give 15 to
        // 24 characters. Shorter results are padded with '0' and longer ones are cut, so trailing
        // random digits may be dropped.
        if (s.length() < 20) {
            final int l = 20 - s.length();
            for (int i = 0; i < l; i++) {
                s.append('0');
            }
        }
        return s.toString().substring(0, 20);
    }
}
