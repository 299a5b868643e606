/*
 * Parses a LaTeX math string into a GrammarTreeNode tree by shift-reduce. tokenize splits the text
 * into symbols, expands any entry of TexNodeRules.SYMBOL_REPLACEMENTS recursively, and gives each
 * remaining symbol an integer type. parse pushes each token as a TerminalNode and calls reduce,
 * which keeps replacing the top of the stack with a RuleNode built from the first rule in
 * TexNodeRules.RULES whose child types match. The result is the single node left on the stack, or
 * null when the input did not reduce to one node. toLatex2 goes the other way, joining several
 * trees into one aligned block.
 */
package unnamed;

import com.zensazo.android.common.ape.tex.node.GrammarTreeNode;
import com.zensazo.android.common.ape.tex.node.RuleNode;
import com.zensazo.android.common.ape.tex.node.TerminalNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public final class TexParser {

    public static GrammarTreeNode parse(String latex) {
        List<Token> tokens = tokenize(latex);
        List<TexNodeRules.TexNodeRule> rules = TexNodeRules.RULES;
        Stack<GrammarTreeNode> stack = new Stack<>();
        for(Token token : tokens) {
            TerminalNode node = new TerminalNode();
            node.setSymbol(token.text);
            node.setType(token.type);
            stack.push(node);
            reduce(stack, rules);
        }
        // An empty input, or tokens that no rule combines, leave a stack size other than 1 and
        // give null.
        return stack.size() == 1 ? stack.get(0) : null;
    }

    public static void reduce(Stack<GrammarTreeNode> stack,
                              List<TexNodeRules.TexNodeRule> rules) {
        for(TexNodeRules.TexNodeRule rule : rules) {
            // A rule with flags needs one extra node on the stack, the top one, which acts as a
            // lookahead whose type must be in flags.
            boolean match = (rule.hasFlags() &&
                    rule.childRules.size() <= stack.size() - 1) ||
                    (!rule.hasFlags() &&
                            rule.childRules.size() <= stack.size());
            if(!match) continue;
            GrammarTreeNode flagNode = null;
            if(rule.flags.size() != 0) {
                if(rule.flags.contains(stack.get(stack.size() - 1).getType())) {
                    // The lookahead is popped so the child pattern is checked against the nodes
                    // beneath it; it is pushed back whether or not the rule matches.
                    flagNode = stack.pop();
                } else {
                    continue;
                }
            }

            // childRules lists the accepted types of each child from left to right, so its last
            // entry is compared with the top of the stack and earlier entries with deeper nodes.
            for(int i = 0; i < rule.childRules.size(); i++) {
                if(!((List) rule.childRules.get(rule.childRules.size() - 1 - i))
                        .contains(stack.get(stack.size() - 1 - i).getType())) {
                    match = false;
                    break;
                }
            }

            if(match) {
                RuleNode ruleNode = null;
                try {
                    ruleNode = (RuleNode) rule.nodeClass.newInstance();
                    ruleNode.setType(rule.type);
                } catch (Exception e) {
                }
                List<GrammarTreeNode> children = new ArrayList<>();
                for(int i = 0; i < rule.childRules.size(); i++) {
                    // Inserting at index 0 while popping restores left-to-right child order.
                    children.add(0, stack.pop());
                }
                ruleNode.setChildren(children);
                stack.push(ruleNode);
                if(flagNode != null) {
                    stack.push(flagNode);
                }
                // With a lookahead on top, the nodes beneath it are reduced first and then the
                // lookahead is put back.
                if(rule.hasFlags()) {
                    GrammarTreeNode node = stack.pop();
                    reduce(stack, rules);
                    stack.push(node);
                }
                // Keeps reducing until no rule applies, then returns; the order of RULES decides
                // which rule wins when several match.
                reduce(stack, rules);
                return;
            } else {
                if(flagNode != null) {
                    stack.push(flagNode);
                }
            }
        }
    }

    public static List<Token> tokenize(String latex) {
        List<Token> tokens = new ArrayList<>();
        int pos = 0;
        while (pos < latex.length()) {
            char ch = latex.charAt(pos);
            // Only the space character is skipped; other whitespace becomes a token.
            if (ch == ' ') {
                pos++;
                continue;
            }
            int j = pos + 1;
            if (ch == '\\') {
                // A trailing backslash ends tokenizing and is dropped.
                if (j == latex.length())
                    break;
                else if (TexNodeRules.isAsciiLetter(latex.charAt(j++))) {
                    while (j < latex.length() && TexNodeRules.isAsciiLetter(latex.charAt(j))) {
                        j++;
                    }
                }
            }
            String symbol = latex.substring(pos, j);
            String replace = (String) TexNodeRules.SYMBOL_REPLACEMENTS.get(symbol);
            if (replace != null) {
                // A replacement is tokenized again, so it may itself contain replaceable symbols.
                tokens.addAll(tokenize(replace));
            } else {
                // terminal token type codes
                int type = 2;
                // The first test that matches decides the type; a symbol matching none keeps type
                // 2.
                if (containsSymbol(TexNodeRules.DELIMITER_COMMANDS, 27, symbol))
                    type = 9;
                else if (symbol.equals("\\begin"))
                    type = 10;
                else if (symbol.equals("\\end"))
                    type = 11;
                else if (symbol.equals("\\left"))
                    type = 18;
                else if (symbol.equals("\\right"))
                    type = 19;
                else if (symbol.equals("&"))
                    type = 3;
                else if (symbol.equals("\\\\") || symbol.equals("\\cr"))
                    type = 4;
                else if (containsSymbol(TexNodeRules.ACCENT_COMMANDS, 10, symbol))
                    type = 15;
                else if (containsSymbol(TexNodeRules.FRACTION_COMMANDS, 3, symbol))
                    type = 16;
                else if (symbol.equals("\\sqrt"))
                    type = 17;
                else if (symbol.equals("^"))
                    type = 12;
                else if (symbol.equals("_"))
                    type = 13;
                else if (symbol.equals("'"))
                    type = 14;
                else if (symbol.equals("["))
                    type = 5;
                else if (symbol.equals("]"))
                    type = 6;
                else if (symbol.equals("{"))
                    type = 7;
                else if (symbol.equals("}"))
                    type = 8;
                else if (symbol.equals("\\root"))
                    type = 20;
                else if (symbol.equals("\\of"))
                    type = 21;
                else if (containsSymbol(TexNodeRules.MATRIX_COMMANDS, 3, symbol))
                    type = 22;
                tokens.add(new Token(symbol, type));
            }
            pos = j;
        }
        return tokens;
    }

    // Whether symbol equals one of the first count entries of symbols.
    private static boolean containsSymbol(String[] symbols, int count, String symbol) {
        for (int i = 0; i < count; i++) {
            if (symbols[i].equals(symbol)) {
                return true;
            }
        }
        return false;
    }

    public static final class Token {
        public String text;
        public int type;

        public Token(final String text, final int type) {
            this.text = text;
            this.type = type;
        }
    }

    public static String toLatex2(List<GrammarTreeNode> nodes) {
        // A null or empty list gives null rather than an empty block.
        if (CommonUtils3.isCollectionEmpty(nodes)) {
            return null;
        }
        // Each tree becomes one row prefixed with the alignment mark &, rows are separated by \cr,
        // and the whole sits in \left\{\eqalign{ ... }\right.; two trees a and b give
        // \left\{\eqalign{&a\cr&b}\right.
        String ret = "\\left\\{\\eqalign{";
        for (int i = 0; i < nodes.size(); ++i) {
            ret = StringUtils.toBuilder(StringUtils.concat(ret, "&")).append(
                    nodes.get(i).toLatex()).toString();
            if (i < nodes.size() - 1) {
                ret = StringUtils.concat(ret, "\\cr");
            }
        }
        ret = StringUtils.concat(ret, "}\\right.");
        return ret;
    }
}
