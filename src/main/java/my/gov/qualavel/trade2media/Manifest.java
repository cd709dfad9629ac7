/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package my.gov.qualavel.trade2media;

public final class Manifest
{
    public final static class permission
    {
        public static final String C2D_MESSAGE = "my.gov.qualavel.trade2media.permission.C2D_MESSAGE";
    }
}
