// Stand-in for the profile installer's diagnostics callback (renamed).
package profile;

public interface InstallCallback {
    void onResult(int resultCode, Object extras);

    void logDiagnosticCompressed();
}
