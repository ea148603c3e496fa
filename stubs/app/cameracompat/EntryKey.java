// Compile-only stand-in for the camera library's camera manager wrapper (issue 12 fills it).
package app.cameracompat;

public abstract class EntryKey {
    public abstract Characteristics getCharacteristics(String cameraId) throws CharacteristicsException;
}
