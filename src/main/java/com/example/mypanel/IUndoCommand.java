/*
 * Command with paired undo, redo and history checks, notified when dropped from either stack.
 */
package com.example.mypanel;

public interface IUndoCommand {
	boolean canUndo();
	void undo();
	
	boolean canRedo();
	void redo();
	
	boolean canHistorydo();
	void historydo();
		
	void onDeleteFromUndoStack();
	void onDeleteFromRedoStack();
}
