package utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

/**
 *
 * ModifyMath Parser for JamMt
 */
public class MathParser {

    /**
     * Placeholders $1..$n in exp are replaced by values. Bracket groups are reduced innermost
     * first, and within a group * and / come before + and -.
     */
    private String exp; // Equation to be evaluated
    private String file; // File containing Values
    /**
     * Element i-1 holds the text substituted for $(i).
     */
    private Vector<String> h = new Vector<>(); // Temporary Vector to hold the Values needed for the equation
    private Vector<String> fcts = new Vector<>();

    /**
     * Constructor
     *
     * @param exp Function to evaluate
     * @param file Input values set
     */
    public MathParser(String exp, String file) {
        // Initializing
        this.exp = exp;
        this.file = file;
    }

    /**
     * Constructor
     *
     * @param exp Function to evaluate
     */
    public MathParser(String exp) {
        // Initializing
        this.exp = exp.replaceAll(" ", "");
    }   

    /**
     * Each entry has the form name(params)=body. Repeated calls append to the entries already set.
     */
    public void setFunctions(ArrayList<String> fcts) {
        for (String f : fcts) {
            this.fcts.add(f);
        }
    }

    /**
     * To be called by user defined functions
     *
     * @param h Vector to hold temporary Values
     */
    private void setValues(Vector<String> h) {
        this.h = h;
    }

    /**
     * Calculate the Value of Function if only one set of parameters is given
     *
     * @return The value of the given function with the given parameter set
     */
    public double getValue() throws JamMtException {
        // Function calls are replaced by their numeric result before the placeholders are
        // substituted.
        // Each pass replaces the first call left, so a function called again with other
        // arguments takes another pass.
        for (String s : fcts) {
            while (exp.contains(s.substring(0, s.indexOf("(") + 1))) {
                replaceUserDefinedFunction(s);
            }
        }

        String eqn = substitute(); // Insert Values into Equation

        return evaluate(eqn);
    }

    private void replaceUserDefinedFunction(String f) throws JamMtException {
        // Create h vector with 10 elements
        h = new Vector<>();
        // Ten "0.0" entries, so $1..$10 in the body default to 0 when the call does not supply
        // them.
        for (int i = 0; i < 10; i++) {
            h.addElement("0.0");
        }

        //------ f is user defined function: find position of content
        String fname = f.substring(0, f.indexOf("("));
        int idx = exp.indexOf(fname);
        if (idx < 0) {
            return; // not found
        }

        // f = z2(t,$1,$2) = abs(1-$2)^t*abs(1-$1)^(1-t);                
        StringTokenizer st = new StringTokenizer(f, "=");
        String lhs = st.nextToken(); // z2(t,$1,$2)
        String rhs = st.nextToken(); // abs(1-$2)^t*abs(1-$1)^(1-t)

        // variables: t,$1,$2
        st = new StringTokenizer(lhs.substring(lhs.indexOf("(") + 1, lhs.indexOf(")")), ",");
        Vector<String> vars = new Vector<>();
        while (st.hasMoreTokens()) {
            vars.add(st.nextToken());
        }

        // values: 1,2,3                
        int fstart = exp.indexOf(fname);
        // The call ends at the first ")" after the name, so call arguments cannot contain
        // brackets.
        int fend = exp.indexOf(")", fstart) + 1;
        st = new StringTokenizer(exp.substring(exp.indexOf("(", fstart) + 1, exp.indexOf(")", fstart)), ",");
        Vector<String> vals = new Vector<>();
        while (st.hasMoreTokens()) {
            vals.add(st.nextToken());
        }

        // change values            
        for (int i = h.size(); i > 0; i--) {
            idx = vars.indexOf("$" + i);
            if (idx >= 0) {
                h.setElementAt(vals.elementAt(idx), i - 1);
            }
        }

        MathParser mpTmp = new MathParser(rhs);
        mpTmp.setValues(h);
        // Every occurrence of this exact call text is replaced by the body's value.
        exp = exp.replace(exp.substring(fstart, fend), "" + mpTmp.getValue());
    }

    /**
     * Calculate the Values of Function if more than one set of parameters is
     * available
     *
     * @return A Vector containing the values of the given function with all the
     * attached parameter sets
     */
    public Vector<Double> getValues() {
        // Local Variables
        Vector<Double> ret = new Vector<>(); // Output
        String zeile; // Reading the input file Line by Line

        // Open File; it is closed however the read ends
        try (BufferedReader fin = new BufferedReader(new FileReader(file))) {

            // Reading File
            while ((zeile = fin.readLine()) != null) {
                // Comment lines starting with "#" and empty lines are skipped. Every other line
                // yields one result, and its whitespace-separated token k fills $k.
                if (!zeile.startsWith("#") && zeile.length() != 0) {
                    StringTokenizer st = new StringTokenizer(zeile); // Split Line
                    h = new Vector<>(); // Create temporary Vector
                    while (st.hasMoreTokens()) {
                        String tmp = st.nextToken();
                        // Case-insensitive "nan" becomes 0.0 so the line still evaluates.
                        if (tmp.toLowerCase().equals("nan")) {
                            Logger.getLogger("JamMt").severe("NaN value occured, replacing it by 0 ...");
                            tmp = "0.0";
                        }
                        // Filling the temporary Vector
                        h.addElement(tmp);
                    }

                    String eqn = substitute();
                    ret.addElement(evaluate(eqn));
                }
            }
        } catch (Exception e) {
            // Any failure ends the read, and the values collected so far are returned.
            Logger.getLogger("JamMt").severe(e.toString());
        }

        return ret;
    }

    /**
     * Insert the temporary Values into the Equation
     *
     * @return A single Line equation, each element separated by Blanks
     */
    private String substitute() {
        // Local Variables
        String ret = new String(exp); // Output

        try {
            // Inserting Values
            for (int i = h.size(); i > 0; i--) {
                ret = ret.replaceAll("\\$" + i, h.elementAt(i - 1));
            }
        } catch (Exception e) {
            Logger.getLogger("JamMt").severe(e.toString());
        }

        return ret;
    }

    /**
     * Calculate the result of current Equation
     *
     * @param eqn String containing a single line Equation
     * @return Result of documented calculations
     */
    private double evaluate(String eqn) throws JamMtException {
        // Local Variables
        StringBuffer sb = new StringBuffer("(" + eqn + ")");

        // The whole equation is wrapped in brackets, so the outermost level is reduced as the last
        // group.
        String ibrk = new String(""); // Inner Bracket
        String result = ""; // Result of documented calculations
        int index = -1;

        // For every inner bracket
        while (true) {
            ibrk = getInnerBracket(sb.toString());
            if (ibrk.equals("")) {
                break;
            }

            // For example, "(2*(1+3))" reduces "1+3" to "4.0", then "(2*4.0)" to "8.0".
            result = parseExpression(ibrk); // Parse inner Bracket
            // The replacement covers the group content plus the surrounding "(" and ")".
            index = sb.lastIndexOf("(", sb.indexOf(")")) + 1;
            // Replace Equation by Result
            sb.replace(index - 1, index + ibrk.length() + 1, result);

        }

        // Result
        try {
            // The fully reduced text must parse as a double, otherwise a JamMtException is thrown.
            return new Double(sb.toString()).doubleValue();
        } catch (Exception e) {
            throw new JamMtException(e.toString());
        }
    }

    /**
     * Return the first inner bracket in equation
     *
     * @param eqn String containing a single line Equation
     * @return String containing the content of the first inner bracket
     */
    private String getInnerBracket(String eqn) {
        int index = -1;
        StringBuffer substr = new StringBuffer();

        // The first ")" closes an innermost group, and the last "(" before it opens that group.
        // Without a ")" the result is "", which ends evaluation.
        index = eqn.indexOf(")");

        if (index > 0) {
            // cut at "(" and ")" 
            substr.append(eqn.substring(0, index));
            index = substr.lastIndexOf("(");
            if (index >= 0) {
                substr = new StringBuffer(substr.substring(index + 1, substr.length()));
            }
            return substr.toString();
        }

        return "";
    }

    /**
     * Insert Blanks around operators, parse equation,
     */
    private String parseExpression(String exp) {
        // Un-ar Variables
        StringBuffer p_exp = new StringBuffer(exp);
        int i;
        // Scanning starts at index 1 so a leading sign stays with the first number.
        char prev_op = 'x';

        // Insert Blanks around operators
        for (i = 1; i < p_exp.length(); i++) {
            char op = p_exp.charAt(i);
            // The character after e/E is skipped so an exponent sign, as in 1e-3, is not split
            // off.
            if ((op == 'e') || (op == 'E')) {
                i++;
                continue;
            }
            // An operator straight after another operator is not spaced, so "2*-3" becomes "2 *
            // -3" with -3 kept as one number.
            if (("+-*/".indexOf(prev_op) < 0) && ("+-*/".indexOf(op) >= 0)) {
                p_exp.insert(i + 1, " ");
                p_exp.insert(i, " ");
                i += 2;
            }
            prev_op = op;
        }

        // Split equation
        StringTokenizer st = new StringTokenizer(p_exp.toString());

        // Local Variables
        Vector<String> term = new Vector<>(); // Current Term
        double value = 0.0;

        // Break up the exp StringBuffer into sub-strings at spaces.
        while (st.hasMoreTokens()) {
            term.addElement(st.nextToken());
        }

        // Calculates multiplication and division
        for (i = 0; i < term.size(); i++) {
            // Each a op b triple collapses into one token and i-- rechecks the same position. For
            // example [2,*,3,+,4] becomes [6.0,+,4].
            String operator = term.elementAt(i);

            if (operator.equals("*")) {
                value = new Double(term.elementAt(i - 1)).doubleValue() * new Double(term.elementAt(i + 1)).doubleValue();
                term.insertElementAt(String.valueOf(value), i - 1);
                // Remove Vector Elements
                term.remove(i);
                term.remove(i);
                term.remove(i);
                // Reset Loop
                i--;
            }
            if (operator.equals("/")) {
                value = new Double(term.elementAt(i - 1)).doubleValue() / new Double(term.elementAt(i + 1)).doubleValue();
                term.insertElementAt(String.valueOf(value), i - 1);
                // Remove Vector Elements
                term.remove(i);
                term.remove(i);
                term.remove(i);
                // Reset Loop
                i--;
            }
        }

        // Calculates additon and subtraction
        for (i = 0; i < term.size(); i++) {
            // This pass runs left to right, so "8-2-1" gives 5.0.
            String operator = term.elementAt(i);

            if (operator.equals("+")) {
                value = new Double(term.elementAt(i - 1)).doubleValue() + new Double(term.elementAt(i + 1)).doubleValue();
                term.insertElementAt(String.valueOf(value), i - 1);
                // Remove Vector Elements
                term.remove(i);
                term.remove(i);
                term.remove(i);
                // Reset Loop
                i--;
            }
            if (operator.equals("-")) {
                value = new Double(term.elementAt(i - 1)).doubleValue() - new Double(term.elementAt(i + 1)).doubleValue();
                term.insertElementAt(String.valueOf(value), i - 1);
                // Remove Vector Elements
                term.remove(i);
                term.remove(i);
                term.remove(i);
                // Reset Loop
                i--;
            }
        }

        // Return result
        return term.elementAt(0);
    }
}
