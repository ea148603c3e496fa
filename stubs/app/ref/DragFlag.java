// Stand-in for the renamed Kotlin Ref.BooleanRef under a second name: the same holder as w9.k_2.
package app.ref;

public class DragFlag extends w9.k_2 {
}
