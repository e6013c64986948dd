/*
 * Draws tree nodes with one icon for nodes holding a Categoria and another for nodes holding a
 * Valor, and leaves the default renderer's icon on any other node. Every node must be a
 * DefaultMutableTreeNode, because both checks cast to it before reading the user object.
 */
package uclm.SLRTOOL.presentacion;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import uclm.SLRTOOL.dominio.Categoria;
import uclm.SLRTOOL.dominio.Valor;

class ArbolRenderer extends DefaultTreeCellRenderer
{
	Icon iconoCategoria;
	Icon iconoValor;
	
	public ArbolRenderer(Icon iconC,Icon iconV)
	{
		this.iconoCategoria=iconC;
		this.iconoValor=iconV;
	}
	
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		// The superclass call first sets the text, selection colours and default icon; the icon is
		// then overridden only for the two recognised types.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if(this.isCategoria(value)) {
			setIcon(this.iconoCategoria);
		}
		else if(this.isValor(value)) {
			setIcon(this.iconoValor);
		}
		return this;
	}
	
	protected boolean isCategoria(Object value)
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
		Object objeto = node.getUserObject();
		boolean res=false;
		if((objeto instanceof Categoria)) {
			res=true;
		}
		return res;
	}
	
	protected boolean isValor(Object value)
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
		Object objeto = node.getUserObject();
		boolean res=false;
		if((objeto instanceof Valor)) {
			res=true;
		}
		return res;
	}
}
