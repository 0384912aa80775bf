/*
 * Sign-in state holding the can_sign flag, the togeher_day and total_day counters, and the per-day
 * sign_config integer array.
 */
package neso.appstore.net.response;

public class ResponseUserSign {
    public int can_sign;
    public int togeher_day;
    public int total_day;
    public int[] sign_config;
}
