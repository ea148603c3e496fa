// Stand-in for the renamed Kotlin Ref.FloatRef under a second name: the same holder as w9.l_2.
package app.ref;

public class TouchPoint extends w9.l_2 {
}
