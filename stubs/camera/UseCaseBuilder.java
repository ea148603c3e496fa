// Stand-in for the camera library's use-case config builder (renamed).
package camera;

public interface UseCaseBuilder {
    UseCaseSettings buildUseCaseConfig();
}
