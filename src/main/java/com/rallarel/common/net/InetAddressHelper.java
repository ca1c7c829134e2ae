package com.rallarel.common.net;

import com.rallarel.common.util.CmlException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks on IPv4 addresses and subnet masks written in dotted decimal form.
 */
public final class InetAddressHelper {
    private static final Pattern IPV4 = Pattern.compile("(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})");

    private InetAddressHelper() {
    }

    /**
     * Four dot-separated decimals from 0 to 255. Null or empty is not an address.
     */
    public static boolean isValidIpv4Address(String address) {
        return toBits(address) != null;
    }

    /**
     * A valid address whose bits are all ones and then all zeros. 0.0.0.0 is not a mask.
     */
    public static boolean isValidIpv4SubnetMask(String mask) {
        final Long bits = toBits(mask);
        if ((bits == null) || (bits == 0)) {
            return false;
        }
        final long zeros = ~bits & 0xFFFFFFFFL;
        return (zeros & (zeros + 1)) == 0;
    }

    /**
     * Whether the two addresses, each under its own mask, name the same subnet. Throws when an
     * argument is not an IPv4 address.
     */
    public static boolean isSameSubnetForIpv4Address(String ip1, String mask1, String ip2, String mask2)
            throws CmlException {
        return (toBitsOrThrow(ip1) & toBitsOrThrow(mask1)) == (toBitsOrThrow(ip2) & toBitsOrThrow(mask2));
    }

    private static long toBitsOrThrow(String address) throws CmlException {
        final Long bits = toBits(address);
        if (bits == null) {
            throw new CmlException("Not an IPv4 address: " + address);
        }
        return bits;
    }

    /**
     * The address as a 32-bit number, or null when it is not an IPv4 address.
     */
    private static Long toBits(String address) {
        if (address == null) {
            return null;
        }
        final Matcher matcher = IPV4.matcher(address);
        if (!matcher.matches()) {
            return null;
        }
        long bits = 0;
        for (int i = 1; i <= 4; i++) {
            final int octet = Integer.parseInt(matcher.group(i));
            if (octet > 255) {
                return null;
            }
            bits = (bits << 8) | octet;
        }
        return bits;
    }
}
