// Stand-in for the camera library's preview use case (renamed).
package usecase;

public class PreviewUseCase {
}
