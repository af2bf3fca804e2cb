/*
 * Adds an integer zip value, fixed at construction, to a LatLong position.
 */
package kdw.common.earth;

public class ZipLatLong extends LatLong
{
    private final int zip;

    public ZipLatLong(double latitude, double longitude, int zip)
    {
        super(latitude,longitude);
        this.zip = zip;
    }

    public int getZip()
    {
        return zip;
    }
}
