// Stand-in for the renamed Kotlin Ref.IntRef under a second name: the same holder as w9.m_2.
package app.ref;

public class TouchOffset extends w9.m_2 {
}
