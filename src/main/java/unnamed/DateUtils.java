package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {
  private DateUtils() {
  }

  /**
   * Reads a time of the graph API, e.g. 2026-12-24T18:00:00+0000.
   */
  public static Date parse(String time) {
    try {
      return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(time);
    }
    catch(ParseException e) {
      throw new IllegalArgumentException("Not a time: "+time);
    }
  }

  /**
   * month counts from 0: (11,24) gives "12/24".
   */
  public static String formatDate(int month,int day) {
    return (month<9?"0":"")+(month+1)+"/"+(day<10?"0":"")+day;
  }
}
