// Stand-in: the concurrent-futures resolvable future that app.util2.AppUtils' abstract atomic helpers
// take beside the waiter and listener types that the library keeps private; that library is not on
// the class path, so this empty type lets the helpers compile. No job uses them.
package q;

public class g {
}
