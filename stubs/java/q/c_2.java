// Stand-in: the concurrent-futures library keeps its listener entry class private, so this empty type
// lets app.util2.AppUtils declare its abstract atomic helpers over it. No job uses them.
package q;

public class c_2 {
}
