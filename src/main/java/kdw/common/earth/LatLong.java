/*
 * Holds one latitude and longitude pair, fixed at construction; the values are stored and returned
 * as given, with no range check.
 */
package kdw.common.earth;

public class LatLong
{
    private final double latitude;
    private final double longitude;

    public LatLong(double latitude, double longitude)
    {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }
}
