package io.talrevan.swyft;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.swyft.swyft";
  public static final String BUILD_TYPE = "release";
  public static final String ENV = "prod";
  public static final String API_BASE_URL = backend("https://backend.example/api/");
  public static final String NEST_LOCATION_MANAGEMENT = backend("https://gateway.example/location-mobile/");
  public static final String NEST_RIDER_MANAGEMENT = backend("https://gateway.example/rider-mobile/");
  public static final String APP = "delivery";
  public static final int VERSION_CODE = 74;
  public static final String VERSION_NAME = "0.1.7";

  /**
   * When the system property "swyft.backend" is set (for example http://127.0.0.1:8080), it
   * replaces the scheme, host and port of a base URL, and the path stays; unset, the URL stays.
   */
  public static String backend(String url) {
    String backend = System.getProperty("swyft.backend");
    return backend == null ? url : backend + java.net.URI.create(url).getRawPath();
  }
}
