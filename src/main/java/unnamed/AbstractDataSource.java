/*
 * Abstract class that extends DataSourceBase and adds nothing of its own.
 */
package unnamed;

public abstract class AbstractDataSource extends DataSourceBase
{
}
