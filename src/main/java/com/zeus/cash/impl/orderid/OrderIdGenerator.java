/*
 * Builds order ids from the letter T, a yyyyMMddHHmmss timestamp, the app id padded to four
 * digits, the channel id padded to five digits, and four random digits.
 */
package com.zeus.cash.impl.orderid;

import com.zeus.core.impl.ZeusSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 订单号生成工具
 */
public class OrderIdGenerator {

    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    public static String generateOrderId() {
        StringBuilder builder = new StringBuilder();
        builder.append("T");
        builder.append(timeFormat.format(new Date()));
        // Padding widens but never truncates, so app id 12 becomes 0012 and an id only reaches 28
        // characters when both ids fit their widths.
        builder.append(String.format("%04d", ZeusSDK.getInstance().getAppId()));
        builder.append(String.format("%05d", ZeusSDK.getInstance().getChannelId()));
        Random random = new Random();
        for (int i = 0; i < 4; i++) {
            builder.append(random.nextInt(9));
        }
        return builder.toString();
    }

}
