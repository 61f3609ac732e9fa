package unnamed;

public final class ContextExtKt
{
    public static final StorageEntry getTaskAndReset(final GsContext gsContext, final String name)
    {
        wb.e(gsContext, "<this>");
        wb.e(name, "name");
        final StorageEntry child = gsContext.getDownloadsDir().child(name);
        wb.c(child);
        // isSelected is called on the child only when it exists.
        if ( child.exists() ) {
            child.isSelected();
        }
        return child;
    }
}
