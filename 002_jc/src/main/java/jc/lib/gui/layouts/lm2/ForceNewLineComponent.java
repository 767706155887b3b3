package jc.lib.gui.layouts.lm2;

import java.awt.Component;

/**
 * Empty marker component: JcFlowLayout starts a new line where it meets its instance.
 */
public class ForceNewLineComponent extends Component {

	private static final long serialVersionUID = -4040318713612367096L;

}
