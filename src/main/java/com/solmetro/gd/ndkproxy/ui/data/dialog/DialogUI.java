package com.solmetro.gd.ndkproxy.ui.data.dialog;

import android.app.Activity;

import com.solmetro.gd.ndkproxy.ui.BBUIType;
import com.solmetro.gd.ndkproxy.ui.data.base.BBDUIObject;
import com.solmetro.gd.ndkproxy.ui.data.base.BBDUIState;

/**
 * The generic dialog.
 *
 */
public abstract class DialogUI extends BBDUIObject
{
    /**
     * The dynamics background (i.e. UI to be a darkened version of 
     * the background scene). The default value is <code>true</code>.
     */
    private boolean mDynamicsBackgroundEnabled = true;

    /**
     * Default constructor.
     *
     * @param type UI type
     * @param id   Unique message ID
     */
    public DialogUI( BBUIType type, long id )
    {
        super( type, id );
    }
    
    /**
     * Constructor.
     *
     * @param type       UI type
     * @param id         Unique message ID
     * @param darkened   Darkened background (i.e. UI should be a darkened version of the background scene)
     */
    public DialogUI( BBUIType type, long id, boolean darkened )
    {
        super( type, id );
        
        // Replaces the default of true, so a dialog built with false is shown without the darkened
        // background.
        mDynamicsBackgroundEnabled = darkened;
    }
    
    /**
     * Each dialog subclass supplies its own way to show itself on the given activity.
     */
    public abstract boolean showDialog( Activity activity );
    
    /**
     * The remote call to close the dialog screen.
     */
    public final void close()
    {
        // Closing is reported to the base object as a pause. Being final, every dialog closes
        // through this same state change.
        onStateChanged( BBDUIState.STATE_PAUSED );
    }
    
    /**
     * @inheritDoc
     * @return <code>true</code> - this is modal UI call
     * 
     * @see com.solmetro.gd.ndkproxy.ui.data.base.BBDUIObject#isModal()
     */
    @Override
    public final boolean isModal()
    {
        // Final and always true, so no dialog subclass can be non-modal.
        return true;
    }
    
    /**
     * Gets the state of the darkened background (i.e. UI should be a darkened version of the background scene).
     * 
     * @return The state of the darkened background (i.e. UI should be a darkened version of the background scene)
     */
    public boolean isDynamicsBackgroundEnabled()
    {
        return mDynamicsBackgroundEnabled;
    }
}
