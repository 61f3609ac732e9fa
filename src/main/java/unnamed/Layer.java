/*
 * A marker interface that adds nothing to Component beyond its own type.
 */
package unnamed;

public interface Layer extends Component {
}
