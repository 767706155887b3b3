/*
 * Shows a Swing frame whose text area holds a rolling log, with an optional Stop button that fires
 * EVENT_STOP_CLICKED. Appends are queued onto the event thread, so a worker thread can call log
 * and logLine. Closing or disposing the window fires the same event as the button.
 */
package jc.lib.gui.window;

import java.awt.BorderLayout;
import java.io.Closeable;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jc.lib.gui.JcUEDT;
import jc.lib.gui.JcUGui;
import jc.lib.gui.controls.button.JcCButton;
import jc.lib.lang.string.JcUString;
import jc.lib.lang.thread.JcUThread;
import jc.lib.lang.thread.event.JcEvent;

public class JcGLogWindow extends JFrame implements Closeable{

	private	static final	long			serialVersionUID = -6733859751558633781L;
	public final JcEvent<JcGLogWindow> EVENT_STOP_CLICKED  = new JcEvent<>();
	private final JTextArea gTxt;
	private final JScrollPane gScroll;
	/**
	 * Upper bound on retained lines, read when each queued append runs rather than when log is
	 * called.
	 */
	private int mKeepLines = 100;

	public JcGLogWindow(String pTitle, boolean pStoppable) {

		setTitle(pTitle);
		setSize(800, 600);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocationRelativeTo(null);
		setLayout(new BorderLayout());
		gTxt = new JTextArea();
		gScroll = new JScrollPane(gTxt);
		add(gScroll);
		if (pStoppable)
			add(new JcCButton("Stop", e->{gBtnStop_Click();}), BorderLayout.SOUTH);
		setVisible(true);
	}
	@Override
	public void close() {
		dispose();
	}
	@Override
	public void dispose() {
		EVENT_STOP_CLICKED.trigger(this);
		super.dispose();
	}
	public int getKeepLines() {
		return mKeepLines;
	}
	public void setKeepLines(int pKeepLines) {
		this.mKeepLines = pKeepLines;
	}
	public void log(final String pMessage) {
		JcUEDT.runInEDTLater(()-> {
			String text = gTxt.getText()+ pMessage;
			text = JcUString.toNLineBreak(text);
			// JcUString.lastIndexOf is given mKeepLines+1 as its count; when it returns a
			// position, everything up to and including that newline is cut off, while -1 keeps the
			// whole text.
			int pos = JcUString.lastIndexOf(text, "\n", this.mKeepLines+1);
			if(pos>-1) text = text.substring(pos+ 1);
			gTxt.setText(text);
			// Selects the newly appended message, clamped at 0 in case trimming left the text
			// shorter than the message.
			gTxt.setSelectionStart(Math.max(text.length() -pMessage.length() , 0));
			gTxt.setSelectionEnd(text.length());
		});
	}
	public void logLine(final String pMessage) {
		this.log(pMessage + "\r\n");
	}
	protected void gBtnStop_Click() {
		EVENT_STOP_CLICKED.trigger(this);
	}
	public static void main(String[] args) {
		JcUGui.setSystemLookAndFeel();
		try (final JcGLogWindow w = new JcGLogWindow("X", true)){
			w.setKeepLines(50);
			// When the try block ends, close calls dispose, which fires EVENT_STOP_CLICKED, so
			// this listener exits the JVM after the 100th line.
			w.EVENT_STOP_CLICKED.addListener(s->System.exit(0));
			for (int c = 0; c<100; c++) {
				JcUThread.sleep(50);
				w.logLine("line "+ c);
				System.out.println(c);
			}
		}
	}

}
