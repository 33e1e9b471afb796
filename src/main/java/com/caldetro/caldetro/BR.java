/*
 * Integer ids naming data-binding variables; binding classes and the code that calls setVariable
 * must agree on each number, so a value changed here stops reaching the variable it was meant for.
 * The set is sparse (ids such as 1, 4 to 6 and 16 are absent), and each number belongs to one name
 * only.
 */
package com.caldetro.caldetro;

/**
 * Data-binding variable ids, as generated for the app's bound layouts: the numbers the Epoxy models
 * and the binding classes in {@code binding/} exchange through {@code setVariable}.
 */
public class BR {
  /**
   * Id 0 is the data-binding library's wildcard: notifying it tells observers that every property
   * may have changed, so no variable may use it.
   */
  public static final int _all = 0;

  public static final int date = 2;

  public static final int fileName = 3;

  public static final int packageStatusColor = 7;

  public static final int hoursTutored = 8;

  public static final int packageStatus = 9;

  public static final int studentsTutored = 10;

  public static final int onDeleteListener = 11;

  public static final int action = 12;

  public static final int text = 13;

  public static final int placeHolder = 14;

  public static final int drawable = 15;

  public static final int onClickListener = 17;

  public static final int courseName = 18;

  /**
   * A separate id from onClickListener (17), so one layout can bind two click handlers at the same
   * time.
   */
  public static final int onClickListener2 = 19;

  public static final int courseReason = 20;

  public static final int status = 26;

  public static final int dateTime = 27;

  public static final int color = 31;

  public static final int actionVisibility = 33;

  public static final int courseCode = 34;

  public static final int icon = 35;

  public static final int reasonVisibility = 36;

  public static final int title = 38;

  public static final int courseSource = 39;

  public static final int reviewerName = 40;

  public static final int fileExtension = 42;

  public static final int imageUrl = 44;

  public static final int ratingsReceived = 45;

  public static final int backImageUrl = 46;

  public static final int locationName = 50;

  public static final int dividerVisibility = 51;

  public static final int fileDate = 54;

  public static final int groupStatus = 55;

  public static final int message = 56;

  public static final int courseRate = 57;

  public static final int action2Visibility = 59;

  public static final int tutorName = 61;

  public static final int courseSymbol = 62;

  public static final int statusBackground = 63;

  public static final int tutorImageUrl = 64;

  public static final int groupStatusColor = 67;

  public static final int action2 = 68;

  public static final int backImagePlaceHolder = 69;
}
