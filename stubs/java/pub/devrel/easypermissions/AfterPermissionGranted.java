/*
 * Stand-in for EasyPermissions 1.x (pub.devrel:easypermissions), which no registry the build uses
 * serves: marks the method EasyPermissions runs once every permission of that request code is
 * granted. Written from the app's callers.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
