/*
 * Water state holding the can_water flag, the day counters, award_day, award_num and a name.
 */
package neso.appstore.net.response;

public class ResponseUserWater {
    public int can_water;
    public int total_day;
    public int togeher_day;
    public int award_day;
    public int award_num;
    public String name;
}
