// Stand-in for the camera library's camera manager wrapper.
package app.cameracompat;

public abstract class CameraManagerCompat {
    public abstract Characteristics getCharacteristics(String cameraId) throws CharacteristicsException;
}
