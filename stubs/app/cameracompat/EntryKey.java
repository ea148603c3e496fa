// Stand-in for the camera library's camera manager wrapper.
package app.cameracompat;

public abstract class EntryKey {
    public abstract Characteristics getCharacteristics(String cameraId) throws CharacteristicsException;
}
