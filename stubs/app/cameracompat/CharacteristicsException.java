// Stand-in for the camera library's characteristics lookup failure.
package app.cameracompat;

public class CharacteristicsException extends Exception {
}
