import com.obratec.beans.CProductos;
import com.obratec.models.Producto;

/**
 * Example of a caller: saves a product through part 001's CProductos and lists the products.
 */
public class Ejemplo {
    public static void main(String[] args) throws Exception {
        Producto loProducto = new Producto();
        loProducto.setCodPrd(args.length > 0 ? args[0] : "EJ01");
        loProducto.setNombre("Credito de ejemplo");
        loProducto.setEstado("A");
        CProductos loBean = new CProductos();
        loBean.setProducto(loProducto);
        System.out.println(loBean.mxGrabar() ? loBean.getMensaje() : loBean.getError());
        for (Producto loItem : loBean.getLstProductos()) {
            System.out.println(loItem.getCodPrd() + " " + loItem.getNombre() + " " + loItem.getEstado());
        }
    }
}
