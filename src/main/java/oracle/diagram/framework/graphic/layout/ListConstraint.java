/*
 * Immutable anchor, fill and weight for one element of a list layout, built only through create or
 * derive, which reject a null anchor or fill and a negative weight.
 */
package oracle.diagram.framework.graphic.layout;

/**
 * Constraint object for an element of a list layout
 */
public class ListConstraint
{
    private Anchor _anchor;
    private Fill _fill;
    private float _weight;

    private ListConstraint(Anchor anchor, Fill fill, float weight)
    {
        super();
        if (anchor == null)
        {
            throw new IllegalArgumentException("Missing anchor");
        }
        if (fill == null)
        {
            throw new IllegalArgumentException("Missing fill");
        }
        if (weight < 0)
        {
            throw new IllegalArgumentException("Weight negative");
        }
        this._anchor = anchor;
        this._fill = fill;
        // With a non-vertical fill a weight of 3 is stored as 0.
        this._weight = fill.isVertical() ? weight : 0; // no weight available in HORIZONTAL
    }

    public Anchor getAnchor()
    {
        return _anchor;
    }

    public Fill getFill()
    {
        return _fill;
    }

    public float getWeight()
    {
        return _weight;
    }

    /**
     * Returns a new constraint with the same anchor and fill; the new weight still goes through
     * the vertical-fill rule.
     */
    public ListConstraint derive(float weight)
    {
        return create(this._anchor, this._fill, weight);
    }

    public static ListConstraint create(Anchor anchor, Fill fill)
    {
        // Default weight is 1 for vertical fills and 0 otherwise; a null fill fails here on
        // isVertical before the constructor's check.
        return create(anchor, fill, fill.isVertical() ? 1 : 0);
    }

    public static ListConstraint create(Anchor anchor, Fill fill, float weight)
    {
        return new ListConstraint(anchor, fill, weight);
    }
}
