/*
 * Builds order IDs from "C", a yyyyMMddHHmmss local timestamp, uid zero-padded to 4 digits,
 * packageID zero-padded to 5 and four random digits 0–8. Wider values are not truncated, so the ID
 * grows longer.
 */
package com.zeus.pay.impl.order2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class OrderIdGenerator {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    public static String generateOrderId(int uid, int packageID){
        StringBuilder sb = new StringBuilder("C");
        sb.append(dateFormat.format(new Date()));
        sb.append(String.format("%04d", uid));
        sb.append(String.format("%05d", packageID));
        Random random = new Random();
        for(int i=0; i < 4; i++){
            sb.append(random.nextInt(9));
        }
        return sb.toString();
    }
}
