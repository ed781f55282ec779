package com.velvedex.swing;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

/**
 * Editable, auto-completing JComboBox backed by a SortedComboBoxModel.
 */
public class JmComboBox extends JComboBox {

    /** flag used to lock the object during internal manipulations */
    private boolean working;
    /** flag used to determine if new string elements are allowed to be inserted */
    private boolean insertsAllowed;
    /**
     * Index restored when typed text is rejected. -1 means no selection.
     */
    private int lastSelectedIndex;

    /**
     * constructor that sets up the model and the listeners
     */
    public JmComboBox() {
        super( new SortedComboBoxModel() );
        initialise();
    }

    /**
     * constructor that sets up the model and the listeners
     */
    public JmComboBox( Object[] elements ) {
        super( new SortedComboBoxModel(elements) );
        initialise();
    }

    public JmComboBox( Vector elements ) {
        super(  new SortedComboBoxModel(elements) );
        initialise();
    }


    public JmComboBox(SortedComboBoxModel model) {
       super (model);
       initialise ();
    }

    /**
     * method called by the constructors for general setup
     */
    private void initialise() {

        lastSelectedIndex = -1;

		// Assumes the editor component is a JTextField, or construction throws ClassCastException.
		// JComboBox is itself an ActionListener, so Enter in the field reaches the combo's
		// actionPerformed.
		JTextField tf = (JTextField) this.getEditor().getEditorComponent();
		tf.removeActionListener(this);
		tf.addActionListener(this);

        // handle the automatic highlighting of text
        tf.getDocument().addDocumentListener( new DocumentListener() {

            public void changedUpdate( DocumentEvent e ) {}
            public void removeUpdate( DocumentEvent e ) {}
            // Only insertions start completion, so deleting characters never re-completes and the
            // user can shorten the text.
            public void insertUpdate( DocumentEvent e ) {
                // Skips inserts caused by this class's own setText and editor configuration, which
                // would otherwise restart the search.
                if( !working ) {
                    startSearch( e.getOffset(), e.getLength() );
                }
            }

            /**
             * runs safely on the event dispatching thread
             */
            private void startSearch( final int start, final int length ) {

                // Deferred because a document cannot be changed from inside its own listener
                // notification. The text is read when the task runs, not when the event fired.
                SwingUtilities.invokeLater( new Runnable() {
                    public void run() {

                        try {
                            JTextComponent comp =
                                (JTextComponent) getEditor().getEditorComponent();
                            String text = comp.getText();

                            findCompleteText( text, start, length );
                        }
                        catch ( ClassCastException cce ) { /* ignore */ }
                    }
                });
            }
        });

        // Calls super so insertsAllowed stays false. The box is editable but keeps to existing
        // items until setEditable or setInsertAllowed is called.
        super.setEditable(true);

        addFocusListener( focusListener );
        ComboBoxEditor editor = getEditor();
        if( editor != null ) {
            editor.getEditorComponent().addFocusListener( focusListener );
            editor.getEditorComponent().addKeyListener( keyListener );
        }

    }

    /**
     * checks the text before changing the editor status
     * closes the popup if the text is not in the list
     */
    protected void checkText() {

        working = true;

        try {
            String t = ( (JTextComponent) getEditor().getEditorComponent() ).getText();

            // An exact, case-sensitive match leaves the text as is. The early return skips closing
            // the popup.
            for( int i = 0, n = getItemCount(); i < n; i++ ) {

                Object value = getItemAt( i );
                String item = value.toString();

                // String selected is in the list?
                if( item.equals( t ) ) {
                    return;
                }
            }

            if( insertsAllowed ) {
                // setSelectedItem inside addNewElement has already pointed lastSelectedIndex at
                // the new item, so the next line reselects it.
                addNewElement( t );
                super.setSelectedIndex( lastSelectedIndex );
            }
            else {
                // Rejected text reverts to the last accepted selection. With -1 the selection is
                // cleared.
                super.setSelectedIndex( lastSelectedIndex );
            }
        }
        catch ( ClassCastException cce ) { /* ignore */ }
        finally {
            working = false;
        }
        setPopupVisible( false );
    }

    /**
     * trys to match what the user has typed to an item of the list
     */
    protected void findCompleteText( String text, int start, int length ) {

        working = true;

        try {
            JTextComponent comp =  (JTextComponent) getEditor().getEditorComponent();

            for( int i = 0, n = getItemCount(); i < n; i++ ) {

                Object value = getItemAt( i );
                String item = value.toString();

                // complete match of item text?
                if( item.equals( text ) ) {
                    super.setSelectedIndex( i );
                    return;
                }

                // looks like a possible item?
                if( item.startsWith( text ) ) {

                    super.setSelectedIndex( i );

                    comp.setText( item );
                    comp.getCaret().setDot( item.length() );
                    comp.getCaret().moveDot( text.length() );
                    return;
                }
            }

            // With no candidate and inserts off, the characters just inserted are removed again.
            if( !insertsAllowed ) {
                Caret caret = comp.getCaret();
                caret.setDot( start );
                caret.moveDot( start + length );
                comp.replaceSelection( "" );
            }
        }
        catch ( ClassCastException cce ) { /* ignore */ }
        finally {
            working = false;
        }
    }

    /**
     * moves the focus and key listeners from the old editor
     * to the new one
     */
    public void setEditor( ComboBoxEditor editor ) {

        ComboBoxEditor lastEditor = getEditor();
        if( lastEditor != null ) {
            lastEditor.getEditorComponent().removeFocusListener( focusListener );
            lastEditor.getEditorComponent().removeKeyListener( keyListener );
        }

        super.setEditor( editor );
        // Re-reads the editor so the listeners go on whatever super actually installed.
        editor = getEditor();
        if( editor != null ) {
            editor.getEditorComponent().addFocusListener( focusListener );
            editor.getEditorComponent().addKeyListener( keyListener );
        }
    }

    /**
     * checks the model being set is of the correct type
     */
    public void setModel( ComboBoxModel model ) {
        // The JComboBox constructors also pass through this check.
        if( model instanceof SortedComboBoxModel ) {
            super.setModel( model );
        }
        else {
            throw new IllegalArgumentException
                ("Only SortedComboBoxModels are allowed.");
        }
    }

    /**
     * sets the allowed inserted to be the same as the editable status
     */
    public void setEditable( boolean flag ) {
        setInsertAllowed( flag );
        super.setEditable( flag );
    }

    /**
     * returns whether inserts of new values into the combo are allowed
     */
    public boolean isInsertAllowed() {
        return insertsAllowed;
    }

    /**
     * sets whether inserts of new values into the combo is allowed
     */
    public void setInsertAllowed( boolean flag ) {
        this.insertsAllowed = flag;
    }

    /**
     * configures the editor without triggering the auto-completion
     */
    public void configureEditor( ComboBoxEditor anEditor, Object anItem ) {

        // Setting the editor's item fires document inserts, and the flag keeps them from
        // triggering completion.
        working = true;
        super.configureEditor( anEditor, anItem );
        working = false;
    }

    /**
     * sets the new selected index in a safe way
     */
    public void setSelectedIndex(int anIndex) {
        working = true;
        super.setSelectedIndex(anIndex);
        lastSelectedIndex = anIndex;
        working = false;
    }

    /**
     * sets the new selected item in a safe way
     */
    public void setSelectedItem( Object object ) {
        working = true;
        super.setSelectedItem( object );
        // Becomes -1 when the object is not in the list.
        lastSelectedIndex = this.getSelectedIndex();
        working = false;
    }

    /**
     * method used to add a new element to the combobox
     */
    protected void addNewElement( String value ) {
        addItem( value );
        setSelectedItem( value );
    }

    /** catches focus events on the combo and editor and controls
     * the the actions of the component as appropriate
     */
    private FocusListener focusListener = new FocusAdapter() {

		public void focusGained( FocusEvent event ) {

			lastSelectedIndex = getSelectedIndex();
            try {
                JTextComponent comp =
                    (JTextComponent) getEditor().getEditorComponent();
                // Setting the dot clears any selection and puts the caret at the end, so typing
                // appends.
                comp.getCaret().setDot( comp.getText().length() );
            }
            catch ( ClassCastException cce ) { /* ignore */ }
        }

		public void focusLost( FocusEvent event ) {
			// Leaving the field validates the text the same way as releasing Enter.
			checkText();
		}
	};

    /**
     * checks the text when the enter key is released in the editor
     */
    private KeyListener keyListener = new KeyAdapter() {
        public void keyReleased( KeyEvent event ) {
            if( event.getKeyCode() == KeyEvent.VK_ENTER ) {
                checkText();
            }
        }
    };

}
