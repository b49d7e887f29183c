package io.talrevan.swyft;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.swyft.swyft";
  public static final String BUILD_TYPE = "release";
  public static final String ENV = "prod";
  public static final String API_BASE_URL = "https://backend.example/api/";
  public static final String NEST_LOCATION_MANAGEMENT = "https://gateway.example/location-mobile/";
  public static final String NEST_RIDER_MANAGEMENT = "https://gateway.example/rider-mobile/";
  public static final String APP = "delivery";
  public static final int VERSION_CODE = 74;
  public static final String VERSION_NAME = "0.1.7";
}
