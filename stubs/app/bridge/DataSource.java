// Compile-only stand-in for the camera provider future (issue 7/12 fills it).
package app.bridge;

public class DataSource {
}
