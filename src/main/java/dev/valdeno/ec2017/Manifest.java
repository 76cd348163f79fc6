/*
 * Holds the package-qualified C2D_MESSAGE permission name as a constant.
 */
package dev.valdeno.ec2017;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "dev.valdeno.ec2017.permission.C2D_MESSAGE";
    }
}
